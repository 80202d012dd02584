/*
 * Holds a user's account, identity, company, customs and token data as one Serializable object,
 * built either with the eighteen-argument constructor or empty and then filled through setters.
 * Every property has a plain getter and setter with no checks, so the object returns exactly what
 * it was given. The explicit serialVersionUID lets serialized instances be read back while that
 * number stays 1 and the fields stay compatible.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

public class User implements Serializable {
    /**
     * Declared public, so other code can read it directly; changing the value makes previously
     * serialized User objects fail to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = 1L;
    /**
     * A Long rather than long, so it is null on an empty User until setId is called.
     */
    private Long id;
    private String password;
    private String LoginNo;          //用户账号
    private String UserId;           //用户ID
    private String EmployeeId;       //员工Id
    private String UserType;         //用户登录类型(1:个人  2:企业)
    private String UserName;         //用户名称
    private String Token;            //用户登录令牌
    private String Mobile;           //座机
    private String Email;            //邮箱
    private String CompanyId;        //企业ID
    private String CompanyCode;      //企业代码
    private String CompanyName;      //企业名称
    private String CustomCode;       //海关代码
    private String CustomName;       //海关名称
    private String CiqCode;          //检疫代码
    private String OrgCode;          //机构代码(统一社会信用代码)
    private String TyCode;           //同业代码

    /**
     * Parameters come in a different order from the field declarations (EmployeeId before UserId,
     * UserType after Email, Token last), and all but id are Strings, so a call that swaps two
     * arguments still compiles but stores values in the wrong fields. The parameters reuse the
     * field names, so each assignment needs this. to reach the field.
     */
    public User(Long id, String password, String EmployeeId, String UserId, String LoginNo, String UserName, String Mobile, String Email,
                String UserType, String CompanyId, String CompanyCode, String CompanyName, String CustomCode, String CustomName,
                String CiqCode, String OrgCode, String TyCode, String Token) {
        this.id = id;
        this.password = password;
        this.EmployeeId = EmployeeId;
        this.UserId = UserId;
        this.LoginNo = LoginNo;
        this.UserName = UserName;
        this.Mobile = Mobile;
        this.Email = Email;
        this.UserType = UserType;
        this.CompanyId = CompanyId;
        this.CompanyCode = CompanyCode;
        this.CompanyName = CompanyName;
        this.CustomCode = CustomCode;
        this.CustomName = CustomName;
        this.CiqCode = CiqCode;
        this.OrgCode = OrgCode;
        this.TyCode = TyCode;
        this.Token = Token;
    }

    /**
     * Leaves every field null, including id; setters fill it afterwards in any order.
     */
    public User() {

    }

    public String getEmployeeId() {
        return EmployeeId;
    }

    /**
     * The parameter differs in case from the field, so the bare assignment writes the field
     * without this.; renaming the parameter to match the field would make it assign to itself.
     */
    public void setEmployeeId(String employeeId) {
        EmployeeId = employeeId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getLoginNo() {
        return LoginNo;
    }

    public void setLoginNo(String loginNo) {
        LoginNo = loginNo;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public String getCompanyCode() {
        return CompanyCode;
    }

    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getCustomCode() {
        return CustomCode;
    }

    public void setCustomCode(String customCode) {
        CustomCode = customCode;
    }

    public String getCustomName() {
        return CustomName;
    }

    public void setCustomName(String customName) {
        CustomName = customName;
    }

    public String getCiqCode() {
        return CiqCode;
    }

    public void setCiqCode(String ciqCode) {
        CiqCode = ciqCode;
    }

    public String getOrgCode() {
        return OrgCode;
    }

    public void setOrgCode(String orgCode) {
        OrgCode = orgCode;
    }

    public String getTyCode() {
        return TyCode;
    }

    public void setTyCode(String tyCode) {
        TyCode = tyCode;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPassword() {
        return password;
    }

    /**
     * The value is stored and returned as given, with no hashing or masking here, and it travels
     * with the object when serialized.
     */
    public void setPassword(String password) {
        this.password = password;
    }
}
