/*
 * Copies the key/value map returned by a platform login into public fields, mapping keys such as
 * "uid" and "iconurl" onto readable names. The constructor leaves any field null when its key is
 * absent. A separate normalize() step turns gender into a numeric code and replaces missing avatar
 * and location values with empty strings.
 */
package app.auth2;

import java.util.Map;

public class AuthResponse {
    public String userId;
    public String openId;
    public String unionId;
    public String userName;
    public String gender;
    public String accessToken;
    public String refreshToken;
    public String expiresIn;
    /**
     * 头像地址
     */
    public String iconUrl;
    public String province;
    public String city;

    /**
     * data must be non-null. Each missing key leaves its field null, e.g. a map without "unionid"
     * gives unionId == null.
     */
    public AuthResponse(Map<String, String> data) {
        this.userId = data.get("uid");
        this.openId = data.get("openid");
        this.unionId = data.get("unionid");
        this.accessToken = data.get("access_token");
        this.refreshToken = data.get("refresh_token");
        this.expiresIn = data.get("expires_in");
        this.userName = data.get("name");
        this.gender = data.get("gender");
        this.iconUrl = data.get("iconurl");
        this.province = data.get("province");
        this.city = data.get("city");
    }

    public void normalize() {
        // Any value other than exactly "女", including null, becomes "1". A second call would turn
        // an earlier "2" into "1", so call this once per response.
        this.gender = "女".equals(gender) ? "2" : "1";
        this.iconUrl = iconUrl == null ? "" : iconUrl;
        this.province = province == null ? "" : province;
        this.city = city == null ? "" : city;
    }

    @Override
    public String toString() {
        // The labels use the raw map keys, not the field names, so a line in the log can be
        // matched against the SDK map.
        return "ThirdPartyAuthResp{" +
                "uid='" + userId + '\'' +
                ", openid='" + openId + '\'' +
                ", unionid='" + unionId + '\'' +
                ", access_token='" + accessToken + '\'' +
                ", refresh_token='" + refreshToken + '\'' +
                ", expires_in='" + expiresIn + '\'' +
                ", name='" + userName + '\'' +
                ", gender='" + gender + '\'' +
                ", iconurl='" + iconUrl + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                '}';
    }
}
