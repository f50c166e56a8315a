/*
 * Message contract: a type, one attached object and two int arguments, each readable and settable.
 */
package com.qq.qgo.omagent.message;

public interface IMessage {

	public MessageType getType();

	public Object getObj();

	public int getArg1();

	public int getArg2();

	public void setType(MessageType type);

	public void setObj(Object obj);

	public void setArg1(int arg1);

	public void setArg2(int arg2);

}
