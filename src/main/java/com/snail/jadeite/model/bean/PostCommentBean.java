/*
 * Declares no members, so it carries only what BaseBean defines, under its own type.
 */
package com.snail.jadeite.model.bean;

public class PostCommentBean extends BaseBean {
}
