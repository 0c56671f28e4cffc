/*
 * Empty marker interface with no members, declared next to the settings component.
 */
package com.dormetix.baobao.mine.main.setting;

public interface SettingScope {
}
