package com.prinoren.surgeon;

import org.aspectj.lang.ProceedingJoinPoint;

public class TargetHandle {
    private ProceedingJoinPoint origin;
    private Object target;

    /**
     * A null join point leaves both fields null, so proceed returns null and getTarget returns
     * null.
     */
    TargetHandle(ProceedingJoinPoint joinPoint) {
        if (joinPoint != null) {
            this.origin = joinPoint;
            this.target = joinPoint.getThis();
        }
    }

    /**
     * 执行原方法
     *
     * @param params 需要将参数传递下去的方法可带参执行
     * @return 原方法返回值，如果原方法没有返回值此处为空
     * @throws Throwable
     */
    public Object proceed(Object... params) throws Throwable {
        if (origin != null) {
            // Proceeds with the given arguments in place of the original ones; with none given, the original ones are kept.
            if (params != null && params.length == 0) {
                return origin.proceed();
            }
            return origin.proceed(params);
        }

        return null;
    }

    /**
     * 获取被切入方法所属的对象实例
     */
    public Object getTarget() {
        return target;
    }
}
