<%@ taglib uri="urn:com.dalvarel.itool.WebAppModule" prefix="web" %>
<web:tokenVerify authN_Host="${initParam.authN_Host}" return_url="${pageContext.request.requestURL}"/>
Protected text behind the WebAppModule tag.
