package com.dorranix.currencypro.network.req;

import d.d.a.a.u;

public class PublishReq {
    public String content;
    @u("ref_id")
    public int id;
    @u("imgs")
    public String images;
    public int type;
    @u("at_discuss_id")
    public String repliedId;

    public PublishReq() {
    }

    /**
     * id and type are both ints with only images between them, so passing them in the wrong order
     * still compiles.
     */
    public PublishReq(String content, int id, String images, int type, String repliedId) {
        this.content = content;
        this.id = id;
        this.images = images;
        this.type = type;
        this.repliedId = repliedId;
    }
}
