/*
 * Buffers each HTTP request body in memory so that it can be read more than once. The filter wraps
 * the request before passing it down the chain. The wrapper copies the whole body once, when it is
 * built, and then hands out a fresh stream over that copy on every getInputStream or getReader
 * call.
 */
package com.alrato.authority.config;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ReadListener;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.springframework.util.StreamUtils;

/**
 * 【请求体可重复读取】keeps the request's body so that the login filter and then the controller can
 * each read it.
 */
public class RepeatlyReadFilter implements Filter {

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        // Other request types pass through unwrapped, because the wrapper can only wrap an
        // HttpServletRequest.
        if (request instanceof HttpServletRequest) {
            request = new RepeatlyReadRequestWrapper((HttpServletRequest) request);
        }
        chain.doFilter(request, response);
    }

    private static class RepeatlyReadRequestWrapper extends HttpServletRequestWrapper {
        private final byte[] body;

        RepeatlyReadRequestWrapper(HttpServletRequest request) throws IOException {
            super(request);
            // Reads the whole body at once. An empty body gives an empty array, and the bytes stay
            // in memory for as long as the request lives.
            body = StreamUtils.copyToByteArray(request.getInputStream());
        }

        @Override
        public BufferedReader getReader() {
            // Decodes as UTF-8 whatever the request's declared character encoding is.
            return new BufferedReader(new InputStreamReader(getInputStream(), StandardCharsets.UTF_8));
        }

        @Override
        public ServletInputStream getInputStream() {
            // Each call gets a new stream that starts at offset zero, which is why every reader
            // sees the full body.
            ByteArrayInputStream input = new ByteArrayInputStream(body);
            return new ServletInputStream() {
                @Override
                public boolean isFinished() {
                    return input.available() == 0;
                }

                @Override
                public boolean isReady() {
                    return true;
                }

                @Override
                public void setReadListener(ReadListener readListener) {
                    // Async reading is not supported; only blocking reads through read() work.
                    throw new UnsupportedOperationException();
                }

                @Override
                public int read() {
                    // Returns -1 once the buffered body is used up, as the InputStream contract
                    // requires.
                    return input.read();
                }
            };
        }
    }
}
