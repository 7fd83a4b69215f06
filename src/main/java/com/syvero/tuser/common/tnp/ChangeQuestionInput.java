/*
 * Serializable request body carrying a list of answer items, an app type and a verify token. It
 * has plain getters and setters with no validation, so any field may be null.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;
import java.util.List;

public class ChangeQuestionInput implements Serializable{
	private List<ChangeQuestionItemInput> answers;
	private String appType;
	private String verifyToken;
	
	public List<ChangeQuestionItemInput> getAnswers() {
		return answers;
	}

	public void setAnswers(List<ChangeQuestionItemInput> answers) {
		this.answers = answers;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getVerifyToken() {
		return verifyToken;
	}

	public void setVerifyToken(String verifyToken) {
		this.verifyToken = verifyToken;
	}

}
