/*
 * Final subclass of ya.a_2 with type argument Object and no members.
 */
package ads.support;

public final class ObjectListTypeToken extends ya.a_2<Object> {
}
