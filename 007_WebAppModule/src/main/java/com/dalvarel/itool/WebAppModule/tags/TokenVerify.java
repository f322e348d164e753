/*
 * Checks a login token when the tag starts and decides at the tag end whether the page renders.
 * doStartTag reads the token from the usrToken cookie, or from the usrToken query parameter when
 * the cookie is absent. It rejects the token if the ExpireTime cookie holds a past millisecond
 * time, and otherwise asks the MyAuthNContext for authN_Host to validate it, keeping the outcome
 * in verified. doEndTag then either lets the page continue or redirects to the login page and
 * skips the rest.
 */
package com.dalvarel.itool.WebAppModule.tags;

import com.dalvarel.IProtocol.log.UniversalLogHolder;
import com.dalvarel.itool.AuthAPI.bean.TokenStatus;
import com.dalvarel.itool.AuthAPI.core.MyAuthNContext;
import com.dalvarel.itool.MyPublicTool.SystemUtil;
import com.dalvarel.itool.WebAppModule.utils.WebUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Jsp中，验证是否有访问权限的标签类
 *
 */
public class TokenVerify extends BodyTagSupport {
	
	// 跳转页面
	private String return_url;
	
	/**
	 * Captured in doStartTag so that doEndTag can issue the redirect.
	 */
	private HttpServletResponse response;
	
	// 验证结果
	private boolean verified;
	
	private HttpServletRequest request;
	
	/**
	 * Tag attribute; when verification fails doEndTag calls endsWith on it, so it must be
	 * non-null.
	 */
	private String authN_Host;

	// 开始
	@Override
	public int doStartTag() throws JspException {
		request = (HttpServletRequest) pageContext.getRequest();
		response = (HttpServletResponse) pageContext.getResponse();

		String usrToken = WebUtils.getValueFromCookie(request, "usrToken");
		String userUniqueIdentifier = WebUtils.getValueFromCookie(request, "userUniqueIdentifier");
		String expireTime = WebUtils.getValueFromCookie(request, "ExpireTime");
		String QString = request.getQueryString();
		// Masks the token in the logged query, e.g. "a=1&usrToken=abc" is logged as
		// "a=1&usrToken=<hidden>".
		UniversalLogHolder.d(this.getClass().getSimpleName(), "QString=========>"+(QString==null?"null":QString.replaceAll("(^|&)usrToken=[^&]*","$1usrToken=<hidden>")));
		UniversalLogHolder.d(this.getClass().getSimpleName(), "usrToken=========>"+(usrToken==null?"null":"<hidden>"));
		UniversalLogHolder.d(this.getClass().getSimpleName(), "userUniqueIdentifier=========>"+userUniqueIdentifier);
		UniversalLogHolder.d(this.getClass().getSimpleName(), "expireTime=========>"+expireTime);
		if(usrToken==null&&(!"".equals(QString))&&(QString!=null)){
			 Map<String, String> datas = SystemUtil.urlStringToMap(QString);
			 if(datas!=null){
				 usrToken = datas.get("usrToken");
				 UniversalLogHolder.d(this.getClass().getSimpleName(), "usrToken indoStartTag =========>"+(usrToken==null?"null":"<hidden>"));
			 }
		}
        
		if(usrToken==null){	verified=false;return SKIP_BODY;}
		// A missing or non-numeric ExpireTime skips the expiry check, leaving the decision to the
		// validation call alone.
		if(SystemUtil.isNumberString(expireTime)){
			if(Long.valueOf(expireTime)<System.currentTimeMillis()){verified=false;return SKIP_BODY;}
		}
		
        TokenStatus status = MyAuthNContext.getAuthNContext(authN_Host).usrTokenValidation(usrToken);
        verified=TokenStatus.TokenStatus_OK.equals(status);

		// The body is never evaluated; whether the rest of the page renders is decided in
		// doEndTag.
		return SKIP_BODY;
	}

	// 结束
	public int doEndTag() throws JspException {
		
		//未通过验证
		if(!this.verified)
		{
			// The added slash stays on the field, so this tag instance keeps it on later uses.
			if(!authN_Host.endsWith("/")){authN_Host +="/";}
			String login_redirectUrl=authN_Host+"LandingOn_usrLogin.xhtml";
			
			try { 
				if(!"".equals(return_url)&(return_url!=null)){
				  // return_url is URL-encoded as UTF-8 so the target page travels as a single
				  // query value.
				  login_redirectUrl +="?return_url="+URLEncoder.encode(return_url, StandardCharsets.UTF_8);
			    }
				UniversalLogHolder.d(this.getClass().getSimpleName(), "login_redirectUrl===>"+login_redirectUrl);
				response.sendRedirect(login_redirectUrl); 
			}catch (IOException ex) { 
				UniversalLogHolder.d(this.getClass().getSimpleName(),"IOException:"+ex.getMessage());
			}
		    // SKIP_PAGE is returned even when the redirect failed with an IOException, so an
		    // unverified user never gets the rest of the page.
		    return SKIP_PAGE;
		}
		else
		{
			return EVAL_PAGE;
		}
	}

	public String getReturn_url() {
		return return_url;
	}

	public void setReturn_url(String return_url) {
		this.return_url = return_url;
	}


	public String getAuthN_Host() {
		return authN_Host;
	}


	public void setAuthN_Host(String authN_Host) {
		this.authN_Host = authN_Host;
	}
	
}
