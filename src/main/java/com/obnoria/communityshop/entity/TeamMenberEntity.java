package com.obnoria.communityshop.entity;

/**
 * A team member or applicant.
 */
public class TeamMenberEntity {
}
