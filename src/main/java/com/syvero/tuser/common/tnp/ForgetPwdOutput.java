/*
 * Serializable holder for a password-recovery response. It carries an email, two int state fields,
 * a list of questions and a verify token, all read and written through plain accessors.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;
import java.util.List;

public class ForgetPwdOutput implements Serializable{
	    private String email;
	    /**
	     * Primitive ints default to 0 when never set, so a 0 here cannot be told apart from an
	     * absent state.
	     */
	    private int emailState;
	    private int questionState;
	    private List<AllQuestionsOutput> questions;
	    private String verifyToken;
	    
		public String getEmail() {
			return email;
		}
		public void setEmail(String email) {
			this.email = email;
		}
		public int getEmailState() {
			return emailState;
		}
		public void setEmailState(int emailState) {
			this.emailState = emailState;
		}
		public int getQuestionState() {
			return questionState;
		}
		public void setQuestionState(int questionState) {
			this.questionState = questionState;
		}
		public List<AllQuestionsOutput> getQuestions() {
			return questions;
		}
		public void setQuestions(List<AllQuestionsOutput> questions) {
			this.questions = questions;
		}
		public String getVerifyToken() {
			return verifyToken;
		}
		public void setVerifyToken(String verifyToken) {
			this.verifyToken = verifyToken;
		}

}
