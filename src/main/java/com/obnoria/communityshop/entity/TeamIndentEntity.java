package com.obnoria.communityshop.entity;

/**
 * An order handled by a team member.
 */
public class TeamIndentEntity {
}
