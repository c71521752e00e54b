package com.obnoria.communityshop.entity;

/**
 * A sales scope.
 */
public class SwitchEmployEntity {
}
