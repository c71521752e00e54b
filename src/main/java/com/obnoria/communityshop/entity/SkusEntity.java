package com.obnoria.communityshop.entity;

/**
 * An item's SKUs.
 */
public class SkusEntity {
}
