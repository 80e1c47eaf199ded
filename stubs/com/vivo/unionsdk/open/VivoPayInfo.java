/*
 * Stand-in for vivo's union SDK (sign-in, billing, missed orders, exit), which is not served by
 * any registry: only the members that the project calls, enough for its code to run.
 */
package com.vivo.unionsdk.open;

public class VivoPayInfo {
    private String cpOrderNo;

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            info.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            return this;
        }

        public Builder setProductName(String productName) {
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            return this;
        }

        public Builder setExtUid(String extUid) {
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
