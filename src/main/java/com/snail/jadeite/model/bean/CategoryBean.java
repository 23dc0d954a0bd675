/*
 * Models a category-list response: a data wrapper holding a list of categories, each an id, name
 * and picture string. getDefaultCategoryBean builds a fully populated instance in code, with code
 * "200", empty message fields and three fixed categories, without any parsing.
 */
package com.snail.jadeite.model.bean;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
public class CategoryBean extends BaseBean {

    /**
     * datas : {"class_list":[{"gc_id":"1156","gc_name":"明料","gc_pic":""},{"gc_id":"1157","gc_name":"暗料","gc_pic":""},{"gc_id":"1158","gc_name":"普通商品","gc_pic":""}]}
     */

    private DatasEntity datas;

    public void setDatas(DatasEntity datas) {
        this.datas = datas;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    @ToString
    @Getter
    public static class DatasEntity {
        private List<Category> class_list;

        public void setClass_list(List<Category> class_list) {
            this.class_list = class_list;
        }

        public List<Category> getClass_list() {
            return class_list;
        }

    }

    @ToString
    @Setter
    @Getter
    public static class Category {
        /**
         * gc_id : 1156
         * gc_name : 明料
         * gc_pic :
         */

        private String gc_id;
        private String gc_name;
        private String gc_pic;

    }

    /**
     * Each call returns a new, independent bean and list, so a caller may change the result
     * without affecting later calls.
     */
    public static CategoryBean getDefaultCategoryBean(){
        CategoryBean categoryBean=new CategoryBean();
        categoryBean.setCode("200");
        categoryBean.setMsg("");
        categoryBean.setDesc("");
        categoryBean.setError("");
        DatasEntity datas=new DatasEntity();
        // The capacity of 5 only sizes the backing array; the list ends up with three entries and
        // still grows if more are added.
        List<Category> list=new ArrayList<>(5);
        // The variable category is reassigned to a new Category before each add, so the three list
        // entries never share one object.
        Category category = new Category();
        category.setGc_id("1156");
        category.setGc_name("明料");
        category.setGc_pic("");
        list.add(category);
        category = new Category();
        category.setGc_id("1157");
        category.setGc_name("暗料");
        category.setGc_pic("");
        list.add(category);
        category = new Category();
        category.setGc_id("1158");
        category.setGc_name("普通商品");
        category.setGc_pic("");
        list.add(category);
        datas.setClass_list(list);
        categoryBean.setDatas(datas);
        return categoryBean;
    }
}
