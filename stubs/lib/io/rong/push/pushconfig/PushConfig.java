// Stand-in for RongCloud Push's io.rong.push.pushconfig.PushConfig (the RongCloud SDK is not served
// here): the vendor push channels the app enables, with their keys.
package io.rong.push.pushconfig;

public class PushConfig {

    private String miAppId;
    private String miAppKey;
    private boolean hwPushEnabled;
    private String oppoAppKey;
    private String oppoAppSecret;
    private boolean vivoPushEnabled;

    @Override
    public String toString() {
        return "mi=" + miAppId + "/" + miAppKey + ", hw=" + hwPushEnabled
                + ", oppo=" + oppoAppKey + "/" + oppoAppSecret + ", vivo=" + vivoPushEnabled;
    }

    public static class Builder {
        private final PushConfig config = new PushConfig();

        public Builder enableMiPush(String appId, String appKey) {
            config.miAppId = appId;
            config.miAppKey = appKey;
            return this;
        }

        public Builder enableHWPush(boolean enable) {
            config.hwPushEnabled = enable;
            return this;
        }

        public Builder enableOppoPush(String appKey, String appSecret) {
            config.oppoAppKey = appKey;
            config.oppoAppSecret = appSecret;
            return this;
        }

        public Builder enableVivoPush(boolean enable) {
            config.vivoPushEnabled = enable;
            return this;
        }

        public PushConfig build() {
            return config;
        }
    }
}
