// Stand-in for the Umeng push service: one pushed message.
package com.umeng.message.entity;

public class UMessage {
    public String display_type;
    public String custom;
    public String title;
    public String text;
    public int builder_id;
}
