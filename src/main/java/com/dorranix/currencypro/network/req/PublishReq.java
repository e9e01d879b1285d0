/*
 * Publish body whose Java names differ from its JSON keys: id goes out as ref_id, images as imgs
 * and repliedId as at_discuss_id, while content and type keep their names.
 */
package com.dorranix.currencypro.network.req;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PublishReq {
    public String content;
    @JsonProperty("ref_id")
    public int id;
    @JsonProperty("imgs")
    public String images;
    public int type;
    @JsonProperty("at_discuss_id")
    public String repliedId;

    public PublishReq() {
    }

    public PublishReq(String content, int id, String images, int type, String repliedId) {
        this.content = content;
        this.id = id;
        this.images = images;
        this.type = type;
        this.repliedId = repliedId;
    }
}
