/*
 * Kinds of attend message; parseType maps a name to a constant, falling back to like.
 */
package com.ixdevik.fitcamp.zone;

public enum AttendType {
    like,
    comment,
    vote,
    reply,
    activity;

    public static AttendType parseType(String type) {
        AttendType result;
        try {
            result = valueOf(type);
        } catch (Exception e) {
            result = AttendType.like;
        }
        return result;
    }
}
