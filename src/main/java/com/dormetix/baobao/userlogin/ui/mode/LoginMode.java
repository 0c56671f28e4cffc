/*
 * Lists the two login modes the login screen switches between, password and verification code.
 */
package com.dormetix.baobao.userlogin.ui.mode;

public enum LoginMode {
  PASSWD,
  VER_CODE;
}
