/*
 * Describes one property with its own address, cover and labels, and holds its premises as a
 * childList of PremisesBean entries.
 */
package com.cyvirex.ruanfan.bean;

import java.io.Serializable;
import java.util.List;

public class PropertyBean implements Serializable {
        private static final long serialVersionUID = 1L;
        public String address;
        public String cover;
        public String createTime;
        public String id;
        public String labels;
        public String name;
        public List<PremisesBean> childList;
}
