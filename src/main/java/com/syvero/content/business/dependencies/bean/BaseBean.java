/*
 * Base for data holders: serializable, with clone giving a shallow copy whose fields share
 * references with the original.
 */
package com.syvero.content.business.dependencies.bean;

import java.io.Serializable;

public class BaseBean implements Serializable, Cloneable{

	private static final long serialVersionUID = 1L;

	/**
	 * 重写toString方法
	 */
	@Override
	public String toString() {
		return super.toString();
	}

	/**
	 * 重写clone方法
	 */
	@Override
	public BaseBean clone(){
		BaseBean stu = null;
		try{
			// The class implements Cloneable, so this call does not throw and null is not
			// returned.
			stu = (BaseBean)super.clone();
		}catch(CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return stu;
		
	}
	
	
	
}
