package com.obnoria.communityshop.entity;

/**
 * A credential kind the shop can submit.
 */
public class CertificateEntity {
}
