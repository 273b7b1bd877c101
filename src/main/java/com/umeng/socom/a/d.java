/*
 * Abstract base for a request that holds its URL in i. Subclasses may override c() for parameters
 * and b() for file data, both null by default, and must supply d() as JSON and e().
 */
package com.umeng.socom.a;

import java.util.Map;

import org.json.JSONObject;

public abstract class d {


    /**
     * 请求的URL地址。
     */
    protected String i;

    /**
     * 请求的方法，支持post和get方式，默认为post。
     */
    protected String f() {
        return g;
    }

    /**
     * 构造{@link d}。
     *
     * @param i 请求的URL地址。
     */
    public d(String i) {
        this.i = i;
    }

    public void b(String i) {
        this.i = i;
    }

    public String j() {
        return i;
    }

    /**
     * 获取请求的参数，子类实现。
     * @return 返回参数字典。
     */
    public Map<String, Object> c() {
        return null;
    }

    /**
     * 获取请求的文件数据，子类实现。
     * @return 返回文件数据字典。
     */
    public Map<String, a> b() {
        return null;
    }

    /**
     * 把请求转换成{@link JSONObject}，子类实现。
     */
    public abstract JSONObject d();

    public abstract String e();

    /**
     * Pairs a name with raw byte data, as the values in the map returned by b().
     */
    public static class a {
        String a;
        byte[] b;

        public a(String name, byte[] data) {
            this.a = name;
            this.b = data;
        }
    }

    /**
     * Public and not final, so f() returns whatever g holds when it is called.
     */
    public static String g = "POST";
    public static String h = "GET";
}
