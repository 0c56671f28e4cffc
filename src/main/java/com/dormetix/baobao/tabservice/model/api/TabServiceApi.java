package com.dormetix.baobao.tabservice.model.api;

import com.dormetix.baobao.tabservice.model.entity.TabServiceBean;
import com.dormetix.baobao.utiles.BBResponse;

import g.c.f_2;
import g.c.k;

import io.a.l;

import java.util.List;

public interface TabServiceApi {
    @f_2(a = "/service.json")
    @k(a = "Domain-Name: OPEN_API_DOMAIN")
    l<BBResponse<List<TabServiceBean>>> fetchServices();
}
