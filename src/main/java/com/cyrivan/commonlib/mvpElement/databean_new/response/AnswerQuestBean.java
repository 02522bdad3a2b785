/*
 * One page of quiz questions, each with its own list of answer options, plus paging counts.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class AnswerQuestBean {

    /**
     * pageNo : 1
     * pages : 1
     * rows : [{"subjectContent":"你最喜欢谁？","uuid":"dab9d0b8535ae9860bf7d78b99ee342d","subjectOptionModels":[{"subjectId":"dab9d0b8535ae9860bf7d78b99ee342d","description":"对对对对对才是","fileUrl":"string","optionType":1,"uuid":"6144b2ae2b4b0d21888500d71d5b6c9e","orderNo":"string"},{"subjectId":"dab9d0b8535ae9860bf7d78b99ee342d","description":"回复","fileUrl":"string","optionType":1,"uuid":"c9a10bab648c5d2328dfa6adaa287cf6","orderNo":"string"},{"subjectId":"dab9d0b8535ae9860bf7d78b99ee342d","description":"盛世","fileUrl":"string","optionType":1,"uuid":"e3a2919efd095608f8ca3b210b1be463","orderNo":"string"}],"subjectName":"string"}]
     * total : 1
     */

    public int pageNo;
    public int pages;
    public int total;
    /**
     * Null until set; the sample has one row.
     */
    public List<RowsBean> rows;

    /**
     * One question: its text, id, name and options.
     */
    public static class RowsBean {
        /**
         * subjectContent : 你最喜欢谁？
         * uuid : dab9d0b8535ae9860bf7d78b99ee342d
         * subjectOptionModels : [{"subjectId":"dab9d0b8535ae9860bf7d78b99ee342d","description":"对对对对对才是","fileUrl":"string","optionType":1,"uuid":"6144b2ae2b4b0d21888500d71d5b6c9e","orderNo":"string"},{"subjectId":"dab9d0b8535ae9860bf7d78b99ee342d","description":"回复","fileUrl":"string","optionType":1,"uuid":"c9a10bab648c5d2328dfa6adaa287cf6","orderNo":"string"},{"subjectId":"dab9d0b8535ae9860bf7d78b99ee342d","description":"盛世","fileUrl":"string","optionType":1,"uuid":"e3a2919efd095608f8ca3b210b1be463","orderNo":"string"}]
         * subjectName : string
         */

        public String subjectContent;
        public String uuid;
        public String subjectName;
        /**
         * Options belong to this question; each option's subjectId equals this row's uuid in the
         * sample.
         */
        public List<SubjectOptionModelsBean> subjectOptionModels;

        /**
         * One answer option with its description, file link, type and order field.
         */
        public static class SubjectOptionModelsBean {
            /**
             * subjectId : dab9d0b8535ae9860bf7d78b99ee342d
             * description : 对对对对对才是
             * fileUrl : string
             * optionType : 1
             * uuid : 6144b2ae2b4b0d21888500d71d5b6c9e
             * orderNo : string
             */

            public String subjectId;
            public String description;
            public String fileUrl;
            /**
             * An int, 1 for every option in the sample.
             */
            public int optionType;
            public String uuid;
            /**
             * A String, so sorting by it would compare text, e.g. "10" before "9".
             */
            public String orderNo;
        }
    }
}
