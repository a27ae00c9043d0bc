/*
 * Reads a cloud's gateway URL and OAuth2 client credentials from api_gateway_properties.
 */
package com.zallavia.pcbd.dao;

import com.zallavia.pcbd.domain.ApiGateWayProperties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class EventHubDao {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * Reads the cloud's gateway properties; a cloud without a row throws EmptyResultDataAccessException.
	 */
	public ApiGateWayProperties getApiGateWayProperties(int cloudId) {
		// Columns map to properties by name, for example gate_way_url to gateWayUrl.
		return jdbcTemplate.queryForObject("SELECT * FROM api_gateway_properties WHERE cloud_id = ?",
				BeanPropertyRowMapper.newInstance(ApiGateWayProperties.class), cloudId);
	}
}
