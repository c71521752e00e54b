package com.obnoria.communityshop.entity;

/**
 * A help type, or a question with its answer.
 */
public class HelpTypeEntity {
}
