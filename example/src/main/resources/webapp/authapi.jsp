<%@ taglib uri="urn:com.dalvarel.itool.AuthAPI" prefix="auth" %>
<auth:tokenVerify authN_Host="${initParam.authN_Host}" return_url="${pageContext.request.requestURL}"/>
Protected text behind the AuthAPI tag.
