package kd.sdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the platform SDK's marker annotation; it carries no behaviour.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SdkDeprecated
{
}
