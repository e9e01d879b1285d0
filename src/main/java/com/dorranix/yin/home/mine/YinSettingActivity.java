/*
 * Reuses the settings screen unchanged except for the join-group hook, which opens
 * YinJoinGroupActivity instead.
 */
package com.dorranix.yin.home.mine;

import com.dorranix.currencypro.home.mine.SettingActivity;

/** Yin settings: the 币全 settings screen, joining the community through YinJoinGroupActivity. */
public class YinSettingActivity extends SettingActivity {
    @Override
    protected Class<?> joinGroupActivity() {
        return YinJoinGroupActivity.class;
    }
}
