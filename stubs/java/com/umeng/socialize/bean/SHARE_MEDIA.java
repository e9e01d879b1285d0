// Stand-in for UMeng's share platform enum (the UMeng social SDK is not served); only the platforms the code names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA { WEIXIN, WEIXIN_CIRCLE, SINA }
