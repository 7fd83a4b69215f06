/*
 * Starting the task opens the user's contact database; testCase only runs that start.
 */
package com.syvero.tcontact.service;

public class ContactTask {

    public void onStartTask(){
        ContactDBService dbService = new ContactDBService();
        dbService.initDB();
    }

    public void testCase(){
        onStartTask();

    }

}
