/*
 * Holds one page of search results grouped into category slots: four news slots plus users,
 * threads, currencies, markets and topics. Each slot is a BaseSearchVO subclass that carries a
 * name, a total, a type and its own item list. Data can be read by position through get, merged
 * with a following page through add, and tested with isEmpty. size counts the category slots by
 * reflecting over the declared fields. Unknown JSON keys are ignored on the response and on
 * NewsVO.
 */
package com.dorranix.currencypro.network.resp;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.reflect.Field;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchResp extends BaseResp {

    public Data data;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class NewsVO {
        public String title;

        public String cover;

        @JsonProperty("news_id")
        public String newsId;

        @JsonProperty("news_type")
        public String newsType;

        @JsonProperty("time_str")
        public String time;
    }

    public static class UserSearch extends BaseSearchVO {
        public List<UserHomeResp.Data> list;
    }

    public static class ThreadSearch extends BaseSearchVO {
        public List<NewsCommentResp.VO> list;
    }

    public static class CurrencySearch extends BaseSearchVO {
        public List<ObteTiaListResp.VO> list;
    }

    public static class NewsSearch extends BaseSearchVO {
        public List<NewsVO> list;
    }

    public static class BaseSearchVO {
        @JsonIgnore
        public boolean isFirst = false;
        public String name;
        public int total;
        public int type;
    }

    public static class Data {
        @JsonProperty("news_1")
        public NewsSearch news1;
        @JsonProperty("news_2")
        public NewsSearch news2;
        @JsonProperty("news_3")
        public NewsSearch news3;
        @JsonProperty("news_4")
        public NewsSearch news4;
        public UserSearch user;
        public ThreadSearch thread;
        public CurrencySearch currency;
        public CurrencySearch market;
        public CurrencySearch topic;
        /**
         * The scroll_id value is stored in id; size skips this field by that name, so renaming it
         * changes the count.
         */
        @JsonProperty("scroll_id")
        public String id;

        /**
         * Counts Data's declared fields except objects and id. With the fields declared here that
         * leaves news1 to news4, user, thread, currency, market and topic, giving 9, the same
         * length as the array get builds. A new category field raises this count automatically but
         * must also be added to get's array, or indices past that array's end throw.
         */
        public int size() {
            int count = 0;
            Field fields[] = Data.class.getDeclaredFields();
            for (Field field : fields) {
                if (field.getName().equals("objects") || field.getName().equals("id")) {
                    continue;
                }
                count++;
            }
            return count;
        }

        /**
         * Cache of the category slots in get's order; it is null until the first get call.
         */
        public BaseSearchVO[] objects;

        /**
         * Builds objects on the first call and reuses it afterwards, so reassigning news1 or any
         * other slot later is not seen through get. The order is news1 to news4, user, thread,
         * topic, currency, market, so index 6 is topic even though currency is declared first.
         * Entries may be null, and an index outside 0 to 8 throws ArrayIndexOutOfBoundsException.
         */
        public BaseSearchVO get(int index) {
            if (objects == null) {
                objects = new BaseSearchVO[]{
                        news1,
                        news2,
                        news3,
                        news4,
                        user,
                        thread,
                        topic,
                        currency,
                        market
                };
            }
            return objects[index];
        }

        /**
         * Appends a later page's items onto this page's lists, category by category, and a null
         * toAdd does nothing. A category is merged only when both pages have it, so items for a
         * category missing here are dropped. Both lists must be non-null because addAll is called
         * on them directly. Example: news1 with 10 items plus toAdd.news1 with 5 gives 15, while
         * total keeps this page's value.
         */
        public void add(Data toAdd) {
            if (toAdd == null) {
                return;
            }
            if (news1 != null && toAdd.news1 != null) {
                news1.list.addAll(toAdd.news1.list);
            }
            if (news2 != null && toAdd.news2 != null) {
                news2.list.addAll(toAdd.news2.list);
            }
            if (news3 != null && toAdd.news3 != null) {
                news3.list.addAll(toAdd.news3.list);
            }
            if (news4 != null && toAdd.news4 != null) {
                news4.list.addAll(toAdd.news4.list);
            }

            if (thread != null && toAdd.thread != null) {
                thread.list.addAll(toAdd.thread.list);
            }
            if (user != null && toAdd.user != null) {
                user.list.addAll(toAdd.user.list);
            }
            if (currency != null && toAdd.currency != null) {
                currency.list.addAll(toAdd.currency.list);
            }
            if (market != null && toAdd.market != null) {
                market.list.addAll(toAdd.market.list);
            }
            if (topic != null && toAdd.topic != null) {
                topic.list.addAll(toAdd.topic.list);
            }
        }

        /**
         * Returns false as soon as any category has a list with at least one item. Missing
         * categories and null lists count as empty, so a page that has totals but no items reports
         * true.
         */
        public boolean isEmpty() {
            if (news1 != null && news1.list != null && news1.list.size() > 0) {
                return false;
            }
            if (news2 != null && news2.list != null && news2.list.size() > 0) {
                return false;
            }
            if (news3 != null && news3.list != null && news3.list.size() > 0) {
                return false;
            }
            if (news4 != null && news4.list != null && news4.list.size() > 0) {
                return false;
            }

            if (thread != null && thread.list != null && thread.list.size() > 0) {
                return false;
            }
            if (user != null && user.list != null && user.list.size() > 0) {
                return false;
            }
            if (currency != null && currency.list != null && currency.list.size() > 0) {
                return false;
            }
            if (market != null && market.list != null && market.list.size() > 0) {
                return false;
            }
            if (topic != null && topic.list != null && topic.list.size() > 0) {
                return false;
            }
            return true;
        }
    }

}
