/*
 * Holds a person's real name and ID number as public strings.
 */
package com.android.jsbcmasterapp.modules.user;

public class IdentityInfoBean {

    public String realName;
    public String idNumber;

}
