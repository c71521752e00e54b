package com.obnoria.communityshop.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A credential submission of the shop: its pictures (a comma list) and audit state (0 waiting,
 * 1 passed, 2 refused for the verdict, 3 in audit), with its kind's name, describes and classes.
 */
public class AuditLogEntity implements Serializable {
    private String auditId;
    private String credentialId;
    private String name;
    private String flowState;
    private String verdict;
    private String uploads;
    private String describes;
    private List<CertificateEntity.ClassifyListBean> classifyList;

    public String getAuditId() {
        return auditId;
    }

    public String getCredentialId() {
        return credentialId;
    }

    public String getName() {
        return name;
    }

    public String getFlowState() {
        return flowState;
    }

    public String getVerdict() {
        return verdict;
    }

    public String getUploads() {
        return uploads;
    }

    public String getDescribes() {
        return describes;
    }

    public List<CertificateEntity.ClassifyListBean> getClassifyList() {
        return classifyList;
    }
}
