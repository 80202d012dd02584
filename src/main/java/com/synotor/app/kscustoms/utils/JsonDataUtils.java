/*
 * Builds request JSON strings by plain string concatenation from lists of ValueBean or ValueBean1
 * entries. Each entry can add a "KEY":"value" member to the data part, a condition of the form
 * field@column|type|where to a comma-separated query list, or both. The query list becomes the
 * single string member __QUERY, placed after the data members. The three flag-driven methods end
 * the same way: if any condition exists, the query list's last comma is cut and wrapped as
 * __QUERY; otherwise the data part's trailing comma is cut and the data alone is wrapped in
 * braces. An empty list returns the empty string, and the built JSON is printed to standard
 * output.
 */
package com.synotor.app.kscustoms.utils;

import java.util.List;

/**
 * Json数据处理工具类
 *
 */
public class JsonDataUtils {

    /**
     * 每一项都拼接为"KEY":"value"，同时拼接查询条件KEY@A.KEY|type|where，放入__QUERY
     *
     * @param list
     * @return string
     */
    public static String analysisString(List<ValueBean> list) {
        String jsonData = "";
        String data = "";//普通数据
        String myquery = "";//需要查询的数据
        // The list must not be null, since isEmpty is called on it; an empty list skips the block
        // and returns the empty string.
        if (!list.isEmpty() && list.size() > 0) {
            for (ValueBean valueBean : list) {
                // Keys are upper-cased for both the member name and the condition. Value, type and
                // where are inserted as returned, so a null one becomes the text null through
                // string concatenation.
                String key = valueBean.getKey().toUpperCase();
                String value = valueBean.getValue();
                String type = valueBean.getType();
                String where = valueBean.getWhere();

                data = data + "\"" + key + "\":\"" + value + "\",";
                myquery = myquery + key + "@A." + key + "|" + type + "|" + where + ",";
            }
            String setquery = myquery.substring(0, myquery.lastIndexOf(","));
            jsonData = "{" + data + "\"__QUERY\":\"" + setquery + "\"}";
            System.out.println(jsonData);
        }
        return jsonData;
    }

    /**
     * 根据needQuery和noNeedKey拼接普通数据和__QUERY查询条件
     * @param list
     * @return string
     */
    public static String analysisData(List<ValueBean> list) {
        String jsonData = "";
        String data = "";//普通数据
        String myquery = "";//需要查询的数据
        if (!list.isEmpty() && list.size() > 0) {
            for (ValueBean valueBean : list) {
                boolean noNeedKey = valueBean.isNoNeedKey();//是否不需要key
                boolean needQuery = valueBean.isNeedQuery();//是否需要查询
                String key = valueBean.getKey().toUpperCase();
                String value = valueBean.getValue();
                String type = valueBean.getType();
                String where = valueBean.getWhere();
                // The four combinations work as follows: needQuery with noNeedKey gives data only;
                // needQuery alone gives data and an A.-prefixed condition; noNeedKey alone gives
                // the condition only; neither gives data only.
                if (needQuery) {
                    if (noNeedKey) {
                        data = data + "\"" + key + "\":\"" + value + "\",";
                    } else {
                        data = data + "\"" + key + "\":\"" + value + "\",";
                        myquery = myquery + key + "@A." + key + "|" + type + "|" + where + ",";
                    }
                } else {
                    if (noNeedKey) {//不需要Key
                        myquery = myquery + key + "@A." + key + "|" + type + "|" + where + ",";
                    } else {//需要Key
                        data = data + "\"" + key + "\":\"" + value + "\",";
                    }
                }

            }
            // Every combination above adds data or a condition, so one of these two endings always
            // has a comma to cut. With conditions, data keeps its trailing comma because __QUERY
            // follows it.
            if(!ToolUtils.isNullOrEmpty(myquery)){
                String setquery = myquery.substring(0, myquery.lastIndexOf(","));
                jsonData = "{" + data + "\"__QUERY\":\"" + setquery + "\"}";
            }else{
                String setSubDate = data.substring(0, data.lastIndexOf(","));
                jsonData = "{" + setSubDate + "}";
            }
            System.out.println(jsonData);
        }
        return jsonData;
    }

    /**
     * 预约数据封装
     * flag为1时按needQuery和noNeedKey拼接key@key或key@Akey形式的查询条件；
     * 其他flag时使用TRUNC函数及key_START，key_END查询条件，
     * 以及sort、isApprFlag等附加参数
     *
     * @param list
     * @return String
     */
    public static String analysisYuYueData(List<ValueBean> list) {
        String jsonData = "";
        String data = "";//普通数据
        String myquery = "";//需要查询的数据
        if (!list.isEmpty() && list.size() > 0) {
            for (ValueBean valueBean : list) {
                int flag = valueBean.getFlag();
                boolean noNeedKey = valueBean.isNoNeedKey();
                boolean needQuery = valueBean.isNeedQuery();
                String key = valueBean.getKey().toUpperCase();
                String value = valueBean.getValue();
                String type = valueBean.getType();
                String where = valueBean.getWhere();
                // With flag 1 the combinations match analysisData. The difference is that
                // needQuery with a key writes the condition as KEY@KEY, and noNeedKey without
                // needQuery writes it as KEY@A followed directly by the key.
                if (1==flag) {
                    if (needQuery) {
                        if (noNeedKey) {
                            data = data + "\"" + key + "\":\"" + value + "\",";
                        } else {
                            data = data + "\"" + key + "\":\"" + value + "\",";
                            myquery = myquery + key + "@" + key + "|" + type + "|" + where + ",";
                        }
                    } else {
                        if (noNeedKey) {//不需要Key
                            myquery = myquery + key + "@A" + key + "|" + type + "|" + where + ",";
                        } else {//需要Key
                            data = data + "\"" + key + "\":\"" + value + "\",";
                        }
                    }
                }else {
                    // For any flag other than 1, needQuery always adds the data member plus a date
                    // range on the TRUNC of the column. With a key present, it also adds an exact
                    // TRUNC condition using the entry's own where.
                    if (needQuery) {
                        data = data + "\"" + key + "\":\"" + value + "\",";
                        if (noNeedKey) {
                            // For key "date" and type "D" this appends
                            // DATE_START@TRUNC(DATE)|D|start,DATE_END@TRUNC(DATE)|D|end, where the
                            // start and end words replace the entry's where.
                            myquery = myquery + key + "_START@TRUNC(" + key + ")|" + type + "|start," + key + "_END@TRUNC(" + key + ")|" + type + "|end,";
                        } else {
                            myquery = myquery + key + "@TRUNC(" + key + ")|" + type + "|" + where + ",";
                            myquery = myquery + key + "_START@TRUNC(" + key + ")|" + type + "|start," + key + "_END@TRUNC(" + key + ")|" + type + "|end,";
                        }
                    } else {
                        if (noNeedKey) {//不需要Key
                            // The key was upper-cased above, so these checks compare ignoring
                            // case. A noNeedKey entry whose key is neither sort nor isApprFlag
                            // adds nothing at all.
                            if("sort".equalsIgnoreCase(key)){
                                // This closes the __QUERY string early by swapping the trailing
                                // comma for a quote, then appends a sort member. The query list
                                // must already hold a comma here, or lastIndexOf returns -1 and
                                // substring throws StringIndexOutOfBoundsException. Any query
                                // conditions must therefore come earlier in the list than the sort
                                // entry.
                                myquery = myquery.substring(0, myquery.lastIndexOf(",")) + "\",";
                                myquery = myquery +"\"sort\":\"A.CREATE_DATE DESC\",";
                            }
                            if("isApprFlag".equalsIgnoreCase(key)){
                                myquery = myquery +"\"isApprFlag\":1,";
                            }
                        } else {//需要Key
                            // The value is written without quotes, so it lands in the JSON as a
                            // number, a boolean or whatever raw text it holds.
                            myquery = myquery +"\""+ key + "\":" + value +",";
                        }
                    }
                }
            }

            // If no entry produced a condition and none produced data either, data has no comma
            // and substring throws StringIndexOutOfBoundsException.
            if(!ToolUtils.isNullOrEmpty(myquery)){
                String setquery = myquery.substring(0, myquery.lastIndexOf(","));
                jsonData = "{" + data + "\"__QUERY\":\"" + setquery + "\"}";
            }else{
                String setSubDate = data.substring(0, data.lastIndexOf(","));
                jsonData = "{" + setSubDate + "}";
            }
            System.out.println(jsonData);
        }
        return jsonData;
    }


    /**
     * 预约表的数据封装
     * needQuery为true时："key":"value"，key@key|type|where
     * 0表示"key":"value"，key@A.key|type|where
     * 2表示"key":"value"
     * 3表示key@key|type|where
     * 4表示"key":"value"，key_START@TRUNC(key)|type|start,key_END@TRUNC(key)|type|end
     * 5表示"key":"value"，key@TRUNC(key)|type|where，以及key_START，key_END
     * 6表示"sort":"A.CREATE_DATE DESC"
     * 7表示"isApprFlag":1
     * 8表示"key":"value拼接type和where
     * 9表示"key":"value"，key@TRUNC(key)|type|where
     * 10表示"sort":"A.INPUT_TIME DESC"
     * @param list
     * @return String
     */
    public static String analysisYuYueData1(List<ValueBean1> list) {
        String jsonData = "";
        String data = "";//普通数据
        String myquery = "";//需要查询的数据
        if (!list.isEmpty() && list.size() > 0) {
            for (ValueBean1 valueBean : list) {
                boolean needQuery = valueBean.isNeedQuery();
                String key = valueBean.getKey().toUpperCase();
                String value = valueBean.getValue();
                String type = valueBean.getType();
                String where = valueBean.getWhere();
                int flag = valueBean.getFlag();
                // needQuery overrides the flag completely. Such an entry always adds the data
                // member and a KEY@KEY condition, whatever its flag is.
                if (needQuery) {
                    data = data + "\"" + key + "\":\"" + value + "\",";
                    myquery = myquery + key + "@" + key + "|" + type + "|" + where + ",";
                } else {
                    // Flags not listed here, such as 1, 11 or negative values, add nothing for an
                    // entry without needQuery.
                    if (flag==0) {
                        data = data + "\"" + key + "\":\"" + value + "\",";
                        myquery = myquery + key + "@A." + key + "|" + type + "|" + where + ",";
                    }else if(2==flag){
                        data = data + "\"" + key + "\":\"" + value + "\",";
                    }else if(3==flag){
                        myquery = myquery + key + "@" + key + "|" + type + "|" + where + ",";
                    }else if(4==flag){
                        data = data + "\"" + key + "\":\"" + value + "\",";
                        myquery = myquery + key + "_START@TRUNC(" + key + ")|" + type + "|start," + key + "_END@TRUNC(" + key + ")|" + type + "|end,";
                    }else if(5==flag){
                        data = data + "\"" + key + "\":\"" + value + "\",";
                        myquery = myquery + key + "@TRUNC(" + key + ")|" + type + "|" + where + ",";
                        myquery = myquery + key + "_START@TRUNC(" + key + ")|" + type + "|start," + key + "_END@TRUNC(" + key + ")|" + type + "|end,";
                    }else if(6==flag){
                        // Flags 6 and 10 share the sort handling of analysisYuYueData. They need
                        // an earlier entry to have left a comma in the query list, or substring
                        // throws StringIndexOutOfBoundsException.
                        myquery = myquery.substring(0, myquery.lastIndexOf(",")) + "\",";
                        myquery = myquery + "\"sort\":\"A.CREATE_DATE DESC\",";
                    }else if(7==flag){
                        myquery = myquery +"\"isApprFlag\":1,";
                    }else if(8==flag){
                        // The value, type and where are joined with no separator, and no closing
                        // quote is added before the comma.
                        myquery = myquery +"\""+ key + "\":\"" + value +type+where+",";
                    }else if(9==flag){
                        data = data + "\"" + key + "\":\"" + value + "\",";
                        myquery = myquery + key + "@TRUNC(" + key + ")|" + type + "|" + where + ",";
                    }else if(10==flag){
                        myquery = myquery.substring(0, myquery.lastIndexOf(",")) + "\",";
                        myquery = myquery + "\"sort\":\"A.INPUT_TIME DESC\",";
                    }
                }
            }

            // If every entry used an unlisted flag or only sort or isApprFlag-style flags, data is
            // empty. Data then holds no comma, and this ending throws
            // StringIndexOutOfBoundsException.
            if (!ToolUtils.isNullOrEmpty(myquery)) {
                String setquery = myquery.substring(0, myquery.lastIndexOf(","));
                jsonData = "{" + data + "\"__QUERY\":\"" + setquery + "\"}";
            } else {
                String setSubDate = data.substring(0, data.lastIndexOf(","));
                jsonData = "{" + setSubDate + "}";
            }
        }
        // Unlike the other methods, this prints outside the emptiness check, so an empty list
        // prints an empty line.
        System.out.println(jsonData);
        return jsonData;
    }
}
