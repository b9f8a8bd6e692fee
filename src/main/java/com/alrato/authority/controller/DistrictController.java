/*
 * Builds a province, city and county tree from three full table reads and returns the list of
 * province roots. Counties are attached to cities first, then cities to provinces, by matching
 * ids. Matched entries are removed from the working lists, so each one lands under at most one
 * parent and later parents scan fewer items. Any failure is logged and becomes an OPERATION_FAIL
 * AuthException.
 */
package com.alrato.authority.controller;

import com.alrato.authority.dto.vo.CityInfoVO;
import com.alrato.authority.dto.vo.CountyInfoVO;
import com.alrato.authority.dto.vo.DistrictInfoVO;
import com.alrato.authority.exception.AuthException;
import com.alrato.authority.model.City;
import com.alrato.authority.model.County;
import com.alrato.authority.model.Province;
import com.alrato.authority.service.CityService;
import com.alrato.authority.service.CountyService;
import com.alrato.authority.service.ProvinceService;
import com.alrato.common.enums.ResultEnum;
import com.alrato.common.utils.ResultVOUtil;
import com.alrato.common.vo.ResultVO;

import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 【行政区域Controller】
 *
*/
@RestController
@RequestMapping("district")
public class DistrictController {
    private static final Logger log = LoggerFactory.getLogger(DistrictController.class);

    @Autowired
    private ProvinceService provinceService;

    @Autowired
    private CityService cityService;

    @Autowired
    private CountyService countyService;

    /**
     * 【获取省市区县树】
     * @return
     */
    @ApiOperation(value = "省市区县树")
    @GetMapping("/getDistrictData")
    public ResultVO<Object> getDistrictData(){
        List<DistrictInfoVO> treeVoList = new ArrayList<>();
        try {
            //获取省市区县
            List<Province> provinceList = provinceService.selectByExample(null);
            List<City> cityList = cityService.selectByExample(null);
            List<County> countyList = countyService.selectByExample(null);

            //一级父树构建
            DistrictInfoVO districtInfoVO = null;
            for (Province province:provinceList) {
                districtInfoVO = new DistrictInfoVO();
                districtInfoVO.setId(province.getId());
                // Provinces get the fixed parent id "0" and level "1"; cities take their province
                // id as parent and counties take their city id.
                districtInfoVO.setFatherId("0");
                districtInfoVO.setLabel(province.getName());
                districtInfoVO.setTreeLevel("1");
                treeVoList.add(districtInfoVO);
            }

            //二级级子节点构建
            List<CityInfoVO> cityInfoVoList = new ArrayList<>();
            CityInfoVO cityInfoVO = null;
            for (City city:cityList) {
                cityInfoVO = new CityInfoVO();
                cityInfoVO.setId(city.getId());
                cityInfoVO.setFatherId(city.getProvinceid());
                cityInfoVO.setLabel(city.getName());
                cityInfoVO.setTreeLevel("2");
                cityInfoVoList.add(cityInfoVO);
            }

            //三级节点处理
            for (CityInfoVO cityVO:cityInfoVoList) {
                List<CountyInfoVO> countyInfoVoList = new ArrayList<>();
                // Removing a match and stepping i back keeps the loop on the element that slid
                // into slot i. Example: in [a, b, c] where a matches, a is removed, i goes to -1
                // then 0, and b is checked next.
                for (int i = 0; i < countyList.size(); i++) {
                    if(cityVO.getId().equals(countyList.get(i).getCityid())){
                        CountyInfoVO countyInfoVO = new CountyInfoVO();
                        countyInfoVO.setId(countyList.get(i).getId());
                        countyInfoVO.setFatherId(countyList.get(i).getCityid());
                        countyInfoVO.setLabel(countyList.get(i).getName());
                        countyInfoVO.setTreeLevel("3");
                        countyInfoVoList.add(countyInfoVO);
                        countyList.remove(i);
                        i--;
                    }
                }
                // Every city gets a children list, which is empty when no county matched.
                cityVO.setChildren(countyInfoVoList);
            }

            // Cities whose province id matches no province stay in cityInfoVoList and are left out
            // of the result, and so are counties whose city id matches no city.
            for (DistrictInfoVO treeVO:treeVoList) {
                for (int i = 0; i < cityInfoVoList.size(); i++) {
                    if(treeVO.getId().equals(cityInfoVoList.get(i).getFatherId())){
                        // Provinces never call setChildren above, so this add depends on
                        // DistrictInfoVO supplying its own children list; if it were null, the add
                        // would throw and end in OPERATION_FAIL.
                        treeVO.getChildren().add(cityInfoVoList.get(i));
                        cityInfoVoList.remove(i);
                        i--;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("【省市区县树】操作出错,error={}",e.getMessage());
            throw new AuthException(ResultEnum.OPERATION_FAIL);
        }
        return ResultVOUtil.success(treeVoList);
    }
}
