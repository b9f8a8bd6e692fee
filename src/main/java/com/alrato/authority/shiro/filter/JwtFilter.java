/*
 * Guards requests with a JWT carried in the authorization header: it logs the Shiro subject in
 * with that token, checks the roles configured for the path and then renews the token.
 * isAccessAllowed drives the flow. isJwtSubmission decides whether a token is present,
 * createJwtToken wraps it for subject.login, checkRoles compares the subject's roles with the
 * filter's mapped value, and a Redis entry keyed by account decides whether a fresh token is
 * issued into the response header. Every refusal except a role mismatch writes a JSON error body
 * before returning false. The Redis template and JwtConfig arrive through setters and must be set
 * before the first request.
 */
package com.alrato.authority.shiro.filter;

import com.alibaba.fastjson.JSON;
import com.alrato.authority.config.JwtConfig;
import com.alrato.authority.dto.JwtDTO;
import com.alrato.authority.service.SysUserService;
import com.alrato.authority.shiro.token.JwtToken;
import com.alrato.authority.utils.JsonWebTokenUtil;
import com.alrato.authority.utils.RequestResponseUtil;
import com.alrato.common.enums.ResultEnum;
import com.alrato.common.utils.ResultVOUtil;
import com.alrato.logging.util.IpUtil;

import io.jsonwebtoken.SignatureAlgorithm;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.web.util.WebUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.util.StringUtils;

/**
 * jwt过滤器
 */
public class JwtFilter extends CustomizedPathMatchingFilter {

	private static final Logger log = LoggerFactory.getLogger(JwtFilter.class);
	/* redis */
	private StringRedisTemplate stringRedisTemplate;
	/* 用户服务 */
	private SysUserService sysUserService;
	/* token配置 */
	private JwtConfig jwtConfig;

	/**
	 * 判断用户是否已经登录，jwt是否有效
	 * 
	 * @param : ServletRequest request
	 * @param : ServletResponse response
	 * @param : Object mappedValue 本过滤器配置中请求的权限值,如'/user/role/role:goodManager,role:goodAdmin' 中的"role:goodManager,
	 *          role:goodAdmin"参数值
	 * @return
	 * @throws : Exception
	 */
	@Override
	protected boolean isAccessAllowed(ServletRequest servletRequest, ServletResponse servletResponse, Object mappedValue)
			throws Exception {

		Subject subject = getSubject(servletRequest, servletResponse);
		// Login is tried only for a subject that is not yet authenticated; an authenticated
		// subject, like a request with no non-empty authorization header, falls through to the
		// missing-token reply at the end.
		boolean isJwtPost = null != subject && !subject.isAuthenticated() /* 是否已经登录 */
				&& isJwtSubmission(servletRequest); /* 是否携带 JwtToken 信息 */
		/* 请求中携带 jwt */
		if (isJwtPost) {
			/* 尝试用 jwt 登录 */
			AuthenticationToken token = createJwtToken(servletRequest);
			try {
				// A failed login throws AuthenticationException and lands in the first catch.
				// After success, checkRoles lets the request pass when the mapped value is null or
				// empty, or when any configured role, trimmed, is held: for ["role:a", " role:b"]
				// a subject holding role:b passes.
				subject.login(token);
				/* 检查用户一级角色：得到该资源准入角色 */
				if (checkRoles(subject, mappedValue)) {
					/* 解析jwt */
					String jwt = ((HttpServletRequest) servletRequest).getHeader("authorization");
					JwtDTO jwtDTO = JsonWebTokenUtil.parseJwt(jwt, JsonWebTokenUtil.SECRET_KEY);
					/* redis中获取jwt */
					String refreshJwt = stringRedisTemplate.opsForValue().get("DC-JWT-SESSION-" + jwtDTO.getAccount());
					log.info("====refreshJwt====" + (null != refreshJwt));
					if (null != refreshJwt) { // 更新jwt
						// The new token reuses the old token's id, uid, account, issuer and roles,
						// and takes its validity period from jwtConfig.
						String newJwt = JsonWebTokenUtil.issueJWT(jwtDTO.getTokenId().toString(), jwtDTO.getUid(), 
								jwtDTO.getAccount(),jwtDTO.getIssuer(), jwtConfig.getPeriod(), jwtDTO.getRoles(), 
									null, SignatureAlgorithm.HS256);
						// The entry is then overwritten with the new token and a lifetime of the
						// configured period in hours. For example, a period of 2 keeps it two
						// hours, so every accepted request pushes the expiry forward.
						log.info("====newJwt issued====");
						/* redis缓存无效jwt -- 更新对应的有效jwt */
						stringRedisTemplate.opsForValue().set("DC-JWT-SESSION-" + jwtDTO.getAccount(),
								newJwt, jwtConfig.getPeriod(), TimeUnit.HOURS);
						HttpServletResponse httpResponse = getAsHttpResponse(servletResponse);
						// Clients must read this response header to pick up the renewed token for
						// their next request.
						httpResponse.setHeader("authorization", newJwt);
					} else {
						String message = "JWT错误无效";
						log.error(message);
						RequestResponseUtil.responseWrite(JSON.toJSONString(ResultVOUtil.error(ResultEnum.ERROR_JWT)),servletResponse);
						return false;
					}
				} else /* 用户认证了，但是要登录的时候，角色不对，所以拦截 */
					return false;

				// Reached only after login, the role check and renewal have all succeeded.
				return true;
			} catch (AuthenticationException e) {
				String message = "JWT错误无效";
				log.error("{}--{}", message, e.getMessage());
				RequestResponseUtil.responseWrite(JSON.toJSONString(ResultVOUtil.error(ResultEnum.ERROR_JWT)),servletResponse);
				return false;
			} catch (Exception e) {
				// Any other exception from parsing, Redis, issuing or the response cast is logged
				// with the client IP and stack trace and answered with the same JWT error code as
				// a failed login.
				String message = IpUtil.getIpFromRequest(WebUtils.toHttp(servletRequest)) + "--JWT认证失败";
				log.error(message + e.getMessage(), e);
				RequestResponseUtil.responseWrite(JSON.toJSONString(ResultVOUtil.error(ResultEnum.ERROR_JWT)),servletResponse);
				return false;
			}
		}
		/* 请求中没有jwt，不是jwtfilter，没有session，直接跳转到登录页 */
		String message="未携带jwt";
		// Reached when no token was sent or the subject was already authenticated; either way the
		// request is refused with the JWT error code.
		log.error(message);
		RequestResponseUtil.responseWrite(JSON.toJSONString(ResultVOUtil.error(ResultEnum.ERROR_JWT)),servletResponse);
		return false;
	}

	/**
	 * 未登录/jwt 无效时，拒绝请求的处理
	 *
	 * @param : ServletRequest request
	 * @param : ServletResponse response
	 * @return
	 * @throws : Exception
	 */
	@Override
	protected boolean onAccessDenied(ServletRequest servletRequest, ServletResponse servletResponse) throws Exception {
		// Authenticated subjects get the permission error code and everyone else the JWT error
		// code; false is always returned, so the request is never let through from here.
		Subject subject = getSubject(servletRequest, servletResponse);
		/* 已登录的用户访问了未得到许可访问的路径 */
		if (null != subject && subject.isAuthenticated()) {
			RequestResponseUtil.responseWrite(JSON.toJSONString(ResultVOUtil.error(ResultEnum.ERROR_PERMISSION)),servletResponse);
		} else { /* 有jwt，但是无效，或者没有 jwt */
			RequestResponseUtil.responseWrite(JSON.toJSONString(ResultVOUtil.error(ResultEnum.ERROR_JWT)),servletResponse);
		}
		return false;
	}

	/**
	 * 判断请求中是否包含authorization，有则请求可能为合法jwt
	 *
	 * @param : ServletRequest request
	 * @return
	 * @throws : Exception
	 */
	private boolean isJwtSubmission(ServletRequest request) {
		// Only null and the empty string count as absent, so a header holding just spaces is still
		// treated as a token.
		String jwt = ((HttpServletRequest) request).getHeader("authorization");
		return (request instanceof HttpServletRequest) && !StringUtils.isEmpty(jwt);
	}

	/**
	 * 创建无状态 jwt token 令牌
	 *
	 * @param : ServletRequest request
	 * @return
	 * @throws : Exception
	 */
	private AuthenticationToken createJwtToken(ServletRequest request) {
		// The principal is left null; the token carries the remote address, the deviceInfo header
		// (null when that header is absent) and the raw authorization value.
		Map<String, String> maps = RequestResponseUtil.getRequestHeaders(request);
		String ipHost = request.getRemoteAddr();
		String jwt = ((HttpServletRequest) request).getHeader("authorization");
		String deviceInfo=maps.get("deviceInfo");
		return new JwtToken(null, ipHost,deviceInfo, jwt);
	}

	/**
	 * 判断用户是否有该资源请求访问权限
	 *
	 * @param : Subject subject
	 * @return
	 * @throws : Exception
	 */
	private boolean checkRoles(Subject subject, Object mappedValue) {
		/* 本过滤器配置中请求的权限 */
		String[] rolesArray = (String[]) mappedValue;
		/* 请求没有要验证的角色，表明请求资源是公有的，登录后可以请求 */
		return rolesArray == null || rolesArray.length == 0
				|| Stream.of(rolesArray).anyMatch(role -> subject.hasRole(role.trim()));
	}

	/**
	 * The setter name differs from the field name, so wiring code must call setRedisTemplate to
	 * fill stringRedisTemplate.
	 */
	public void setRedisTemplate(StringRedisTemplate stringRedisTemplate) {
		this.stringRedisTemplate = stringRedisTemplate;
	}

	public void setSysUserService(SysUserService sysUserService) {
		this.sysUserService = sysUserService;
	}

	public void setJwtConfig(JwtConfig jwtConfig) {
		this.jwtConfig = jwtConfig;
	}

	/**
	 * 转换为 HttpServletResponse
	 *
	 * @param response
	 * @return
	 */
	private HttpServletResponse getAsHttpResponse(ServletResponse response) {
		// Checked before casting, so a non-HTTP response raises this runtime exception, which the
		// catch-all in isAccessAllowed turns into a JWT error reply.
		if (!(response instanceof HttpServletResponse)) {
			throw new RuntimeException("Expecting an HTTP request");
		}
		return (HttpServletResponse) response;
	}

}
