package com.obnoria.communityshop.entity;

/**
 * A credential submission and its audit state.
 */
public class AuditLogEntity {
}
