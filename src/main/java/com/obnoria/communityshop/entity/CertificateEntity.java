package com.obnoria.communityshop.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A credential kind the shop can submit: what it must show (describes) and, by class, what it covers.
 */
public class CertificateEntity implements Serializable {
    private String id;
    private String name;
    private String describes;
    private List<ClassifyListBean> classifyList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescribes() {
        return describes;
    }

    public List<ClassifyListBean> getClassifyList() {
        return classifyList;
    }

    /** A class and the sub-classes that the credential covers in it. */
    public static class ClassifyListBean implements Serializable {
        private String name;
        private List<SonListBean> sonList;

        public String getName() {
            return name;
        }

        public List<SonListBean> getSonList() {
            return sonList;
        }

        public static class SonListBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
