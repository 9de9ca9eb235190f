<%@ page extends="com.dallatec.utils.web.LoginPageBase" %><p>login</p>
