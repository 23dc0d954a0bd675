/*
 * Holds one nested ShareUrl whose only field, shareLinkUrl, is read as
 * getData().getShareLinkUrl().
 */
package com.snail.jadeite.model.bean;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class ShareUrlBean extends BaseBean {

    private ShareUrl data;

    @Setter
    @Getter
    public static class ShareUrl {

        private String shareLinkUrl;

    }
}
