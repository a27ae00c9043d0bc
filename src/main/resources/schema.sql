CREATE TABLE IF NOT EXISTS api_gateway_properties (
	cloud_id INT PRIMARY KEY,
	gate_way_url VARCHAR,
	client_id VARCHAR,
	client_secret VARCHAR,
	scope VARCHAR,
	tenant_id VARCHAR
);

CREATE TABLE IF NOT EXISTS cloud_properties (
	cloud_id INT PRIMARY KEY,
	capacity_savings_exchange_schedule_enabled BOOLEAN,
	capacity_savings_one_drive_schedule_enabled BOOLEAN,
	capacity_savings_share_point_schedule_enabled BOOLEAN
);

CREATE TABLE IF NOT EXISTS capacity_savings_history (
	cloud_id INT,
	user_name VARCHAR,
	product_type VARCHAR,
	resource_name VARCHAR,
	test_run_date_time VARCHAR,
	run_id VARCHAR,
	active_dir_id VARCHAR,
	capacity_savings_job_id VARCHAR,
	batch_date VARCHAR,
	batch_status VARCHAR,
	attribute VARCHAR,
	connector_name VARCHAR
);
