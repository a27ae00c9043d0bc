/*
 * Reads and writes a cloud's three capacity savings schedule flags in the cloud_properties row
 * found by cloud_id.
 */
package com.zallavia.pcbd.dao;

import com.zallavia.pcbd.domain.CloudProperties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class CloudDao {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * Reads the cloud's schedule flags; a cloud without a row throws EmptyResultDataAccessException.
	 */
	public CloudProperties getCloudProperties(int cloudId) {
		// More than one row for the cloud throws IncorrectResultSizeDataAccessException.
		return jdbcTemplate.queryForObject("SELECT * FROM cloud_properties WHERE cloud_id = ?",
				BeanPropertyRowMapper.newInstance(CloudProperties.class), cloudId);
	}

	/**
	 * Updates the three schedule flags of the cloud's row.
	 */
	public void saveCloudProperties(int cloudId, CloudProperties cloudProperties) {
		// Only updates existing rows, so a cloud without a row changes nothing and raises no
		// error. All three flags are written, so a caller changing one must pass the current
		// values of the other two; a null flag is stored as NULL.
		jdbcTemplate.update("UPDATE cloud_properties SET capacity_savings_exchange_schedule_enabled = ?, "
				+ "capacity_savings_one_drive_schedule_enabled = ?, capacity_savings_share_point_schedule_enabled = ? "
				+ "WHERE cloud_id = ?", cloudProperties.getCapacitySavingsExchangeScheduleEnabled(),
				cloudProperties.getCapacitySavingsOneDriveScheduleEnabled(),
				cloudProperties.getCapacitySavingsSharePointScheduleEnabled(), cloudId);
	}
}
