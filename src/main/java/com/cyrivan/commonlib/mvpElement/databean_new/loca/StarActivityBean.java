/*
 * Serializable response envelope: a status code, a message and a list of entries, each pairing a
 * welfare association model with a star deeds association model.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.loca;

import java.io.Serializable;
import java.util.List;

public class StarActivityBean implements Serializable{


    /**
     * status : 200
     * message : Success！
     */

    public int status;
    public String message;
    public List<DataBean> data;

    /**
     * Either nested model may be null when not supplied; no code here fills them.
     */
    public static class DataBean implements Serializable {

        public ActivityWelfareAssociationModelBean activityWelfareAssociationModel;
        public StarDeedsAssociationModelBean starDeedsAssociationModel;

        public static class ActivityWelfareAssociationModelBean implements Serializable {
            /**
             * uuid : 78a36c585e1bdc4f2c0eea6d8db016dc
             * title : 测试福利1
             * createTime : 2019-04-28 10:44:45
             * creator : null
             * hits : 0
             */

            public String uuid;
            public String title;
            public String activityPic;
            public String createTime;
            /**
             * Typed Object because the sample value is null; the deeds model below types creator
             * as String.
             */
            public Object creator;
            public int hits;
        }

        public static class StarDeedsAssociationModelBean implements Serializable {
            /**
             * uuid : l7ao0jmchgc7mc9s
             * title : 风林火山
             * createTime : 2019-04-24 12:00:00
             * creator : coName
             * hits : 0
             * type : 2
             */

            public String uuid;
            public String title;
            public String activityPic;
            public String createTime;
            public String creator;
            public int hits;
            /**
             * An int here, while StarActivity.type is a String.
             */
            public int type;
        }
    }
}
