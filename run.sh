#!/bin/bash
# bash run.sh test  - builds and runs every test, against the stand-in server (stubs/server)
# bash run.sh app   - starts the program under Robolectric: the manifest's Application and MainActivity,
#                     prints the visible view tree with texts and saves target/screenshots/main.png
set -u
cd "$(dirname "$0")"
case "${1:-test}" in
  test) exec bash stubs/server/with-server.sh sh -c 'mvn -B test "-Dtest.extraArgLine=$STANDIN_ARGS"' ;;
  app) exec bash stubs/server/with-server.sh sh -c 'mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false "-Dtest.extraArgLine=$STANDIN_ARGS -Dscreenshot=target/screenshots/main.png"' ;;
  *) echo "usage: bash run.sh test|app" >&2; exit 2 ;;
esac
