/*
 * Comment list response whose VO is both a Jackson target and an Android Parcelable, so a comment
 * read from JSON can also be written to a Parcel. Replies nest through the child list of the same
 * VO type. writeToParcel and VO(Parcel) must write and read their fields in exactly the same
 * order.
 */
package com.dorranix.currencypro.network.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NewsCommentResp extends BaseResp {

    public Data data;

    public class Data {

        public List<VO> list;
    }

    /**
     * 一级评论有child字段，二级评论没有child字段
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class VO implements Parcelable {

        public int type;

        public BasicUser user;

        public String content;

        /**
         * Image strings; parcelled with writeStringArray and createStringArray, so a null array
         * comes back null.
         */
        public String[] images;

        @JsonProperty("discuss_number")
        public int commentNumber;

        /**
         * 收藏数量
         */
        @JsonProperty("score_number")
        public long scoreNumber;

        /**
         * 是否收藏
         */
        @JsonProperty("is_fav")
        public int isFavorite;

        /**
         * 点赞数量
         */
        @JsonProperty("zan_number")
        public long favourNumber;

        /**
         * 是否点赞
         */
        @JsonProperty("has_zan")
        public int isFavoured;

        /**
         * 浏览数量
         */
        @JsonProperty("view_number")
        public long viewNumber;

        /**
         * Int read from ref_id, matching typeId in the other responses.
         */
        @JsonProperty("ref_id")
        public int typeId;

        /**
         * 0-默认 1-发布中 2-发布成功 3-发布失败
         */
        public int status;

        @JsonProperty("unique_id")
        public String commentId;

        @JsonProperty("time_str")
        public String time;

        /**
         * 一级评论时repliedId为空字符串
         */
        @JsonProperty("at_discuss_id")
        public String repliedId;

        /**
         * Reads the repliedId key, so it can coexist with at_discuss_id, which fills repliedId.
         */
        @JsonProperty("repliedId")
        public String repliedId_;

        /**
         * 是否关注用户
         */
        @JsonProperty("is_user_follow")
        public int isUserFollowed;

        /**
         * Replies of the same VO type, parcelled recursively through CREATOR.
         */
        public List<VO> child;

        /**
         * 被@的用户
         */
        @JsonProperty("at_user")
        public BasicUser atUser;

        /**
         * Jackson builds a VO through this no-arg constructor before it fills the fields, because
         * the other constructor takes a Parcel.
         */
        public VO() {
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        /**
         * Writes 17 fields in a fixed order that VO(Parcel) reads back one for one. user and
         * atUser are not written, so a VO rebuilt from a Parcel has them null. A new field must go
         * at the same position in both methods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.scoreNumber);
            dest.writeLong(this.favourNumber);
            dest.writeInt(this.commentNumber);
            dest.writeLong(this.viewNumber);
            dest.writeString(this.time);
            dest.writeInt(this.isUserFollowed);
            dest.writeString(this.content);
            dest.writeStringArray(this.images);
            dest.writeString(this.commentId);
            dest.writeInt(this.typeId);
            dest.writeInt(this.isFavoured);
            dest.writeInt(this.type);
            // Writes -1 for a null list; otherwise it writes the size and then each reply through
            // that reply's own writeToParcel, so nesting recurses.
            dest.writeTypedList(this.child);
            dest.writeInt(this.isFavorite);
            dest.writeString(this.repliedId);
            dest.writeInt(this.status);
            dest.writeString(this.repliedId_);
        }

        /**
         * Reads in the same order as writeToParcel; if one long were read as an int, every later
         * value would be shifted.
         */
        public VO(Parcel in) {
            this.scoreNumber = in.readLong();
            this.favourNumber = in.readLong();
            this.commentNumber = in.readInt();
            this.viewNumber = in.readLong();
            this.time = in.readString();
            this.isUserFollowed = in.readInt();
            this.content = in.readString();
            this.images = in.createStringArray();
            this.commentId = in.readString();
            this.typeId = in.readInt();
            this.isFavoured = in.readInt();
            this.type = in.readInt();
            // Rebuilds the replies through CREATOR, which calls this constructor again for each
            // child; a -1 marker yields null.
            this.child = in.createTypedArrayList(CREATOR);
            this.isFavorite = in.readInt();
            this.repliedId = in.readString();
            this.status = in.readInt();
            this.repliedId_ = in.readString();
        }

        /**
         * Factory the platform uses to rebuild single VOs and VO arrays from a Parcel; the
         * constructor above also uses it for child.
         */
        public static final Creator<VO> CREATOR = new Creator<VO>() {
            @Override
            public VO createFromParcel(Parcel source) {
                return new VO(source);
            }

            @Override
            public VO[] newArray(int size) {
                return new VO[size];
            }
        };
    }
}
