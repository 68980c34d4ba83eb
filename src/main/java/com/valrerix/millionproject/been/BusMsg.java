/*
 * Bundles an int msgId and an int msgSate, both set at construction and changeable later, with an
 * optional payload of any type that starts null.
 */
package com.valrerix.millionproject.been;

import java.io.Serializable;

public class BusMsg implements Serializable
{
    /**
     * The class is Serializable, so Java serialization of a BusMsg fails with
     * NotSerializableException when this holds an object that is not Serializable.
     */
    Object msgContent;
    int msgId;
    int msgSate;

    public Object getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(Object msgContent) {
        this.msgContent = msgContent;
    }

    public BusMsg(int msgId, int msgSate) {
        this.msgId = msgId;
        this.msgSate = msgSate;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getMsgSate() {
        return msgSate;
    }

    public void setMsgSate(int msgSate) {
        this.msgSate = msgSate;
    }
}
