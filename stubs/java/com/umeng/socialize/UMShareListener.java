// Stand-in for UMeng's share result listener (the UMeng social SDK is not served).
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onResult(SHARE_MEDIA platform);

    void onCancel(SHARE_MEDIA platform);
}
