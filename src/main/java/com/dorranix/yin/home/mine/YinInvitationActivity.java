package com.dorranix.yin.home.mine;

import com.dorranix.currencypro.home.mine.MyInvitationActivity;

/** Yin twin of MyInvitationActivity (same extras: invitationCode, nickname, avatar). */
public class YinInvitationActivity extends MyInvitationActivity {
}
